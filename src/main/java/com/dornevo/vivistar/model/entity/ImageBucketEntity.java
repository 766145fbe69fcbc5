/*
 * Public-field holder for a bucket name, its ImageItemEntity list and a count starting at 0.
 */
package com.dornevo.vivistar.model.entity;

import java.util.List;

public class ImageBucketEntity {
	 public int count = 0; 
	 public String bucketName;  
	 public List<ImageItemEntity> imageList; 
}
