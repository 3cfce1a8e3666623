package com.ixvirel.utils;

import androidx.annotation.NonNull;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PartUtil {

    private static PartUtil instance = null;

    /**
     * Lazily creates one shared instance without locking.
     */
    public static PartUtil newInstance() {
        if (instance == null) {
            instance = new PartUtil();
        }
        return instance;
    }

    /***
     * 创建表单中键值对
     */
    @NonNull
    public RequestBody createPartFromString(String descriptionString) {
        // The string is sent as a multipart/form-data part with no file name.
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    /**
     * @param partName  表单请求字段名称
     * @param file      需要上传的文件
     * @param mediaType 文件的MIME 类型，比如“image/png”等
     * @return 返回表单
     */
    @NonNull
    public MultipartBody.Part prepareFilePart(String partName, File file, String mediaType) {
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse(mediaType),
                        file
                );

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
}
