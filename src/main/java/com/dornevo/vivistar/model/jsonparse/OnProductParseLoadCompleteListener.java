/*
 * Generic callback for product results; its type parameter is named Object and shadows
 * java.lang.Object.
 */
package com.dornevo.vivistar.model.jsonparse;

public interface OnProductParseLoadCompleteListener<Object> {
    public void onProductParseLoadComplete(Object t, String msg);
}
