/*
 * Lazily creates one repository that holds a BaseApiService built by RetrofitManager and registers
 * itself with BaseUrlManager, which calls resetUrl to move the service to a new base URL. Callers
 * pass a map, which Gson turns into a JSON request body for the privacy call.
 */
package com.dalvira.baselib.http;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseRepository implements IBaseRepository {

    /**
     * Static, so the service swapped in by resetUrl is the one every later call uses.
     */
    private static BaseApiService api;

    private static volatile BaseRepository repository;
    private Gson mgson = new Gson();


    private BaseRepository() {

    }



    public static BaseRepository getInstance() {

        if (repository == null) {
            synchronized (BaseRepository.class) {
                if (repository == null) {
                    // Built from the manager's current base URL, so BaseUrlManager must already
                    // hold a URL before the first getInstance call.
                    api = RetrofitManager.createBase(BaseApiService.class);
                    repository = new BaseRepository();
                    BaseUrlManager.getInstance().addRepository(repository);
                }
            }
        }
        return repository;
    }

    @Override
    public void resetUrl(String newUrl) {
        // Only this api moves to the new URL; the shared Retrofit in RetrofitManager follows
        // BaseUrlManager's base URL.
        api = RetrofitManager.createOther(newUrl, BaseApiService.class);
    }

    //修改隐私协议不需要相应体解析
    public Observable changePrivacyNoResopnsePrase(Map<String, Object> map) {
        // Gson serializes the map as a JSON object, so a map of agree to true is sent as
        // {"agree":true}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mgson.toJson(map));   //将Json类型转换成RequestBody形式
        return api.changeprivacy(requestBody);

    }



}
