/*
 * Streams a file as an OkHttp request body without loading it into memory. contentLength reports
 * the file's size, and writeTo copies the file to the sink through an Okio source.
 */
package com.dalvira.baselib.http.download;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file upload's body; ApiCacheInterceptor never caches it.
 */
public class FileProgressRequestBody extends RequestBody {

    private final File file;
    private final MediaType contentType;

    public FileProgressRequestBody(File file, MediaType contentType) {
        this.file = file;
        this.contentType = contentType;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // A fresh source is opened and closed on each write, so the same body can be sent more
        // than once.
        try (Source source = Okio.source(file)) {
            sink.writeAll(source);
        }
    }
}
