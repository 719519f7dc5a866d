/*
 * The native library "zbar" that net.sourceforge.zbar.ImageConvert loads: the gray image of a camera
 * preview frame. An NV21 (YUV420SP) frame holds the luma plane first, width * height bytes, then the
 * interleaved V/U plane; the luma plane is the gray image.
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL
Java_net_sourceforge_zbar_ImageConvert_convertToGray(JNIEnv *env, jclass clazz, jbyteArray yuv,
                                                     jint previewWidth, jint previewHeight)
{
    jsize size = previewWidth * previewHeight;
    jbyteArray gray;

    if (yuv == NULL || previewWidth <= 0 || previewHeight <= 0
            || (*env)->GetArrayLength(env, yuv) < size) {
        return NULL;
    }
    gray = (*env)->NewByteArray(env, size);
    if (gray == NULL) {
        return NULL;
    }
    jbyte *src = (*env)->GetByteArrayElements(env, yuv, NULL);
    (*env)->SetByteArrayRegion(env, gray, 0, size, src);
    (*env)->ReleaseByteArrayElements(env, yuv, src, JNI_ABORT);
    return gray;
}
