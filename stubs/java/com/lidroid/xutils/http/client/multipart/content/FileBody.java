// Stand-in for xUtils 2's FileBody: a file part of a multipart upload, handed on to httpmime 4.5.
package com.lidroid.xutils.http.client.multipart.content;

import org.apache.http.entity.ContentType;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {

    public FileBody(File file, String mimeType) {
        super(file, ContentType.create(mimeType), file.getName());
    }
}
