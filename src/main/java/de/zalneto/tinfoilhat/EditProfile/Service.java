/*
 * Retrofit interface that POSTs a multipart upload to receiveImage.php: an image part plus "file"
 * and "sessionId" text parts.
 */
package de.zalneto.tinfoilhat.EditProfile;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface Service {
    @Multipart
    @POST("receiveImage.php")
    Call<ResponseBody> postImage(@Part MultipartBody.Part image, @Part("file") RequestBody filename, @Part("sessionId") RequestBody sessionId);
}
