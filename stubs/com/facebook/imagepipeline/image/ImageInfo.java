// Stand-in for Fresco's ImageInfo: what a successful load reports (the app only casts to it).
package com.facebook.imagepipeline.image;

public class ImageInfo {
}
