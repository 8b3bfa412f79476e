/*
 * Converts Serializable objects to text and back. Java serialization turns the object into bytes,
 * and each byte is written as two letters from a to p, one for each 4-bit half. serialize returns
 * an empty string for null and null on failure. deserialize returns null for null or empty input
 * and on any failure, so callers cannot tell a failure from no value.
 */
package cma.seminal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {
        if(obj == null)
            return "";
        try{
            ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
            ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
            objStream.writeObject(obj);
            objStream.close();
            return encodeBytes(serialObj.toByteArray());
        }catch(Exception e){}
        return null;
    }

    public static Object deserialize(String str) throws IOException {
        if(str == null || str.length() == 0)
            return null;
        try{
            ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
            ObjectInputStream objStream = new ObjectInputStream(serialObj);
            return objStream.readObject();
        }catch(Exception e){}
        return null;
    }

    public static String encodeBytes(byte[] bytes){
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++){
            // Masking with 0xF drops sign extension; for example byte 0x3C gives 'd' (3) then 'm'
            // (12), and byte -1 gives "pp".
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
            strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
        }
        return strBuf.toString();
    }

    public static byte[] decodeBytes(String str){
        // Each pair of characters becomes one byte, so the input is read two characters at a time.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i += 2){
            char c = str.charAt(i);
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = str.charAt(i + 1);
            // Byte arithmetic wraps: "pp" gives (byte)240 = -16, then -16 + 15 = -1, restoring the
            // original byte.
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }


}
