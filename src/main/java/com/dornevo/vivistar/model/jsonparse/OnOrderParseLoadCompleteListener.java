/*
 * Generic callback through which order requests hand back a result and a message.
 */
package com.dornevo.vivistar.model.jsonparse;

public interface OnOrderParseLoadCompleteListener<T> {
    public void onOrderParseLoadComplete(T t, String msg);
}
