/*
 * Sends a list of files as one multipart form POST and passes the URL list from the response to a
 * listener. upload builds one part per file, named by its index, with a MIME type guessed from the
 * file's extension. The response runs through the exception transformer into an RxSubscriber tied
 * to the view. The listener field is read only when the response arrives, so setListener may be
 * called after upload in the same chain.
 */
package com.mideren.bnyh.app.api;

import android.app.Activity;
import android.webkit.MimeTypeMap;

import com.ixvirel.basemvp.BaseView;
import com.ixvirel.bean.HttpResult;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Uploads files (videos to the video address, anything else to the image address) and hands the
 * URLs they got to the listener, in the order given. The view shows the loading state and the
 * errors.
 */
public class ImageRequest {

    interface Upload {
        @POST
        Observable<HttpResult<List<String>>> upload(@Url String url, @Body RequestBody body);
    }

    public interface Listener {
        void onUploadSuccess(List<String> urlList);
    }

    private final Activity activity;
    private final BaseView view;
    private Listener listener;

    public ImageRequest(Activity activity, BaseView view) {
        this.activity = activity;
        this.view = view;
    }

    public ImageRequest upload(List<File> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean video = false;
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String type = mimeType(file);
            // Once a video is seen the flag stays true, so a batch of one video and several images
            // goes to the video address as a whole.
            video |= type.startsWith("video/");
            // Parts are named file[0], file[1] and so on in list order. With an empty list
            // OkHttp's build() throws, because a multipart body needs at least one part.
            body.addFormDataPart("file[" + i + "]", file.getName(), RequestBody.create(MediaType.parse(type), file));
        }
        ServiceFactory.createService(Upload.class)
                .upload(video ? FactoryInters.uploadVideo : FactoryInters.uploadImages, body.build())
                .compose(ExceptionDisposeTransformer.<List<String>>getInstance())
                .subscribe(new RxSubscriber<List<String>>(view) {
                    @Override
                    public void onNext(List<String> urls) {
                        // The base subscriber's onNext runs before the listener sees the URLs.
                        super.onNext(urls);
                        // A response that arrives with no listener set, or after the activity has
                        // started finishing, is dropped without calling back.
                        if (listener != null && !activity.isFinishing()) {
                            listener.onUploadSuccess(urls);
                        }
                    }
                });
        return this;
    }

    public ImageRequest setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    private static String mimeType(File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        // Unknown extensions fall back to the generic binary type, which never starts with
        // "video/", so such files do not switch the address.
        return type == null ? "application/octet-stream" : type;
    }
}
