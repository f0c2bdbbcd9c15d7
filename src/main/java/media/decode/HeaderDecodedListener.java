/*
 * Header callback for ImageDecoder that sets the target colour space and the helper's options
 * while the decoder still accepts settings. It then reports the image's header size through the
 * decoder base's render target when one is set.
 */
package media.decode;

import callbacks.ImageDecoderBase;

import graphics.ColorSpaces;

import imaging.ImageDecoderHelper;

import render.RenderTarget;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.util.Size;

import io.flutter.embedding.engine.FlutterJNI;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final ImageDecoderBase imageDecoder;

    public HeaderDecodedListener(ImageDecoderBase imageDecoderBase) {
        this.imageDecoder = imageDecoderBase;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        ImageDecoderBase imageDecoderBase = this.imageDecoder;
        ColorSpace.Named named = ColorSpace.Named.SRGB;
        // ImageDecoder only honours these settings when they are made inside onHeaderDecoded,
        // before pixels are decoded.
        imageDecoder.setTargetColorSpace(ColorSpaces.getDefault());
        ImageDecoderHelper.configure(imageDecoder);
        RenderTarget renderTarget = (RenderTarget) imageDecoderBase.renderTarget;
        // A null render target skips the size report; otherwise its handle and the header's width
        // and height are passed to FlutterJNI.b.
        if (renderTarget != null) {
            Size size = imageInfo.getSize();
            FlutterJNI.b(renderTarget.handle, size.getWidth(), size.getHeight());
        }
    }
}
