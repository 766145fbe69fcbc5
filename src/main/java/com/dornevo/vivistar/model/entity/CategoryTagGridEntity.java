/*
 * A serializable type with no fields, declaring only its fixed serialVersionUID.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class CategoryTagGridEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
