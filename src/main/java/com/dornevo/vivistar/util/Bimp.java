/*
 * One static list of chosen images, shared by every screen that reads or changes it.
 */
package com.dornevo.vivistar.util;

import com.dornevo.vivistar.model.entity.ImageItemEntity;

import java.util.ArrayList;

/**
 * 相册中已选的图片，在选图界面之间共享
 */
public class Bimp {
	public static ArrayList<ImageItemEntity> tempSelectBitmap = new ArrayList<ImageItemEntity>();
}
