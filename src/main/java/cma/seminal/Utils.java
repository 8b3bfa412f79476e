/*
 * Copies everything from an input stream to an output stream in 1024-byte chunks until read
 * returns -1. Neither stream is closed or flushed, and any exception is rethrown wrapped in a
 * RuntimeException.
 */
package cma.seminal;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	public static void CopyStream(InputStream is, OutputStream os)
	{
		
		try
		{
		    final int buffer_size=1024;
		    byte[] bytes=new byte[buffer_size];
		    for(;;)
		    {
		      //Read bytes from input stream
		      int count=is.read(bytes, 0, buffer_size);
		      if(count==-1)
		          break;
		      //Write bytes to output stream
		      os.write(bytes, 0, count);
		    }
			
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
}
