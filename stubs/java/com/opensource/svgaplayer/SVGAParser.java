// Stand-in for SVGAParser (com.opensource.svgaplayer, SVGAPlayer; not served): reads an SVGA movie
// from the app's assets and hands an SVGAVideoEntity to the ParseCompletion on the main thread. Only
// the movie's timing is read (SVGA 2 zlib-compressed protobuf, or a zip holding movie.binary or the
// SVGA 1 movie.spec JSON); sprites and images are not decoded, as the stand-in has no renderer. A
// missing or unreadable asset ends in onError().
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.ByteArrayInputStream;

public class SVGAParser {

    /** Told of the parse's result. */
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /** Reads assets/name (the name as given, e.g. "reward_star.svga"). */
    public void decodeFromAssets(String name, final ParseCompletion callback) {
        // The asset is read and parsed on the calling thread in this stub, unlike SVGAPlayer,
        // which parses on a background executor; only the callback is posted to the main thread
        // here.
        SVGAVideoEntity entity = null;
        if (mContext != null && name != null) {
            try (InputStream in = mContext.getAssets().open(name)) {
                entity = parse(readAll(in));
            } catch (IOException | RuntimeException e) {
                entity = null;
            }
        }
        final SVGAVideoEntity result = entity;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            }
        });
    }

    static SVGAVideoEntity parse(byte[] data) throws IOException {
        if (data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if ("movie.binary".equals(entry.getName())) {
                        return parseMovieEntity(readAll(zip));
                    }
                    if ("movie.spec".equals(entry.getName())) {
                        return parseSpec(new String(readAll(zip), StandardCharsets.UTF_8));
                    }
                }
            }
            return null;
        }
        return parseMovieEntity(inflate(data));
    }

    /** SVGA 1: {"movie": {"viewBox": {"width", "height"}, "fps", "frames"}, ...}. */
    private static SVGAVideoEntity parseSpec(String json) {
        try {
            JSONObject movie = new JSONObject(json).getJSONObject("movie");
            JSONObject viewBox = movie.optJSONObject("viewBox");
            int fps = movie.optInt("fps", 20);
            int frames = movie.optInt("frames", 0);
            if (frames <= 0) {
                return null;
            }
            return new SVGAVideoEntity(fps, frames,
                    viewBox == null ? 0 : (float) viewBox.optDouble("width", 0),
                    viewBox == null ? 0 : (float) viewBox.optDouble("height", 0));
        } catch (Exception e) {
            return null;
        }
    }

    /** SVGA 2 MovieEntity protobuf: field 2 is MovieParams (1 width, 2 height, 3 fps, 4 frames). */
    private static SVGAVideoEntity parseMovieEntity(byte[] message) {
        Reader reader = new Reader(message, 0, message.length);
        while (reader.hasMore()) {
            long key = reader.varint();
            int field = (int) (key >>> 3);
            int wire = (int) (key & 7);
            if (field == 2 && wire == 2) {
                int length = (int) reader.varint();
                Reader params = new Reader(message, reader.pos, reader.pos + length);
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (params.hasMore()) {
                    long pkey = params.varint();
                    int pfield = (int) (pkey >>> 3);
                    int pwire = (int) (pkey & 7);
                    if (pwire == 5 && (pfield == 1 || pfield == 2)) {
                        float value = Float.intBitsToFloat(params.fixed32());
                        if (pfield == 1) {
                            width = value;
                        } else {
                            height = value;
                        }
                    } else if (pwire == 0 && (pfield == 3 || pfield == 4)) {
                        int value = (int) params.varint();
                        if (pfield == 3) {
                            fps = value;
                        } else {
                            frames = value;
                        }
                    } else {
                        params.skip(pwire);
                    }
                }
                return frames > 0 ? new SVGAVideoEntity(fps, frames, width, height) : null;
            }
            reader.skip(wire);
        }
        return null;
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (java.util.zip.DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads protobuf wire values from a byte range. */
    private static final class Reader {
        private final byte[] data;
        int pos;
        private final int end;

        Reader(byte[] data, int start, int end) {
            this.data = data;
            this.pos = start;
            this.end = Math.min(end, data.length);
        }

        boolean hasMore() {
            return pos < end;
        }

        long varint() {
            long result = 0;
            int shift = 0;
            while (pos < end) {
                byte b = data[pos++];
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
                shift += 7;
            }
            throw new IllegalStateException("truncated varint");
        }

        int fixed32() {
            if (pos + 4 > end) {
                throw new IllegalStateException("truncated fixed32");
            }
            int value = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8 | (data[pos + 2] & 0xFF) << 16
                    | (data[pos + 3] & 0xFF) << 24;
            pos += 4;
            return value;
        }

        void skip(int wire) {
            switch (wire) {
                case 0:
                    varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    int length = (int) varint();
                    pos += length;
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IllegalStateException("unsupported wire type " + wire);
            }
        }
    }
}
