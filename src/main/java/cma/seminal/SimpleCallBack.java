/*
 * Package-private generic callback that receives one result of type T on success.
 */
package cma.seminal;

interface SimpleCallBack<T> {
    void onSuccess(T result);
}
