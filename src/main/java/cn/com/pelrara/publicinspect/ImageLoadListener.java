package cn.com.pelrara.publicinspect;

/**
 * <图片载入完成的回调；放在 ImageView 的 tag 中，由 ImageLoader 在图片显示后调用>
 *
 */
public interface ImageLoadListener
{
    void onImageLoaded();
}
