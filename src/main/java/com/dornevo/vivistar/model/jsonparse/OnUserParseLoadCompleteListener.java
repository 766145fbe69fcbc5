/*
 * Generic callback through which user requests hand back a result and a message.
 */
package com.dornevo.vivistar.model.jsonparse;

public interface OnUserParseLoadCompleteListener<T> {
    public void onUserParseLoadComplete(T t, String msg);
}
