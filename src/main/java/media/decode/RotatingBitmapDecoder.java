/*
 * Bitmap decoder with a mode switch: mode 0 tries the base decoder and falls back to
 * BitmapFactory, and any other mode always transforms the base result. The header object supplies
 * the fallback's rotation (sampleRate) and the argument for BitmapTransformer (channelCount).
 */
package media.decode;

import callbacks.ImageDecoderBase;

import render.RenderTarget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import util.BitmapTransformer;

public final class RotatingBitmapDecoder extends ImageDecoderBase {
    public final int mode;

    public RotatingBitmapDecoder(RenderTarget renderTarget, int mode) {
        // Passes 15 and the render target to ImageDecoderBase; mode only affects decode.
        super(15, renderTarget);
        this.mode = mode;
    }

    @Override
    public final Bitmap decode(ByteBuffer byteBuffer, MpegFrameHeader mpegFrameHeader) {
        switch (this.mode) {
            case 0:
                Bitmap decode = super.decode(byteBuffer, mpegFrameHeader);
                // A bitmap from the base decoder is returned untransformed in mode 0; only a null
                // result enters the fallback.
                if (decode == null) {
                    int remaining = byteBuffer.remaining();
                    byte[] bytes = new byte[remaining];
                    byteBuffer.get(bytes);
                    ((Buffer) byteBuffer).rewind();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    decode = BitmapFactory.decodeByteArray(bytes, 0, remaining, options);
                    // A nonzero sampleRate is applied to a decoded bitmap as a rotation in degrees.
                    // The unrotated source is recycled only after the rotated copy exists.
                    if (decode != null && mpegFrameHeader.sampleRate != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate((float) mpegFrameHeader.sampleRate);
                        Bitmap createBitmap = Bitmap.createBitmap(decode, 0, 0, decode.getWidth(), decode.getHeight(), matrix, true);
                        decode.recycle();
                        decode = BitmapTransformer.transform(createBitmap, mpegFrameHeader.channelCount);
                    } else {
                        decode = BitmapTransformer.transform(decode, mpegFrameHeader.channelCount);
                    }
                }
                return decode;
            default:
                // Here the base result always goes through BitmapTransformer, with no fallback
                // decode.
                return BitmapTransformer.transform(super.decode(byteBuffer, mpegFrameHeader), mpegFrameHeader.channelCount);
        }
    }
}
