package com.brinedex.util;

/**
* 图片URL工具类
* 
* <p>
* 在图片URL的扩展名前补充“_尺寸”参数，得到对应的缩略图地址；png图片不做处理。
*/
public class ImageUrls {
/**
* 小尺寸缩略图 <200x200>
* @param imageUrl 原图地址
* @return 缩略图地址
*/
  public static String toSmallThumbnail(String imageUrl) {
    // Returns null, dot-less and ".png" URLs unchanged. The check is case-sensitive, so ".PNG"
    // still gets a suffix. For example, "a.jpg" becomes "a_200x200.jpg".
    return imageUrl==null || imageUrl.lastIndexOf(".")==-1 || imageUrl.endsWith(".png")? imageUrl :
             imageUrl.substring(0, imageUrl.lastIndexOf(".")) + "_200x200" + imageUrl.substring(imageUrl.lastIndexOf("."), imageUrl.length());
  }

/**
* 大尺寸缩略图 <400x400>
* @param imageUrl 原图地址
* @return 缩略图地址
*/
  public static String toLargeThumbnail(String imageUrl) {
    // Same rules as toSmallThumbnail, using the 400x400 suffix.
    return imageUrl==null || imageUrl.lastIndexOf(".")==-1 || imageUrl.endsWith(".png")? imageUrl :
             imageUrl.substring(0, imageUrl.lastIndexOf(".")) + "_400x400" + imageUrl.substring(imageUrl.lastIndexOf("."), imageUrl.length());
  }

}
