// Stand-in for the chat library's repackaged Luban (com.lornetec.third.luban): the synchronous get() handed on to the top.zibin.luban stand-in; written from the library's calls, not the library source.
package com.lornetec.third.luban;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.OnCompressListener;

/**
 * Luban with the synchronous call: with(context).load(file).get() compresses on Luban's worker
 * and waits for the result, so it must be called off the main thread (whose looper delivers the
 * result).
 */
public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        /**
         * The compressed files, in load order.
         */
        public List<File> get() throws IOException {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IOException("Luban.get() must not run on the main thread.");
            }
            List<File> results = new ArrayList<>();
            for (File file : files) {
                results.add(compress(file));
            }
            return results;
        }

        private File compress(File file) throws IOException {
            final CountDownLatch done = new CountDownLatch(1);
            final File[] result = new File[1];
            final Throwable[] failure = new Throwable[1];
            top.zibin.luban.Luban.with(context).load(file.getPath()).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File compressed) {
                    result[0] = compressed;
                    done.countDown();
                }

                @Override
                public void onError(Throwable e) {
                    failure[0] = e;
                    done.countDown();
                }
            }).launch();
            try {
                if (!done.await(60, TimeUnit.SECONDS)) {
                    throw new IOException("compressing " + file + " timed out");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (failure[0] != null) {
                throw new IOException(failure[0]);
            }
            return result[0];
        }
    }
}
