/*
 * Keeps the HTTP, socket and H5 base URLs in memory and writes each one to the default
 * SharedPreferences when it is set. setAppUrlList checks the stored HTTP URL against a
 * comma-separated list and, when it is no longer listed, falls back to the first entry and pushes
 * it to every registered repository through resetUrl. Repositories join through addRepository, and
 * RetrofitManager reads getBaseUrl when building services, so the list must be set before services
 * are created.
 */
package com.dalvira.baselib.http;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dalvira.baselib.base.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseUrlManager {

    /**
     * 配置生产地址列表，用英文逗号隔开
     */
    private String appUrlListConfig;

    /**
     * Preference keys; each setter writes its URL under its own key.
     */
    private String APP_URL_SP = "app_http_base_url";
    private String APP_SOCKET_URL_SP = "app_socket_base_url";
    private String APP_H5_URL_SP = "app_h5_base_url";

    private String mBaseUrl;
    private String mBaseSocketUrl;

    private String mBaseH5Url;


    private static BaseUrlManager instance;
    /**
     * Only repositories added before a URL change are told about it.
     */
    private List<IBaseRepository> repositories = new ArrayList<>();


    private BaseUrlManager() {
    }

    public static BaseUrlManager getInstance() {
        if (instance == null) {
            synchronized (BaseUrlManager.class) {
                if (instance == null) {
                    instance = new BaseUrlManager();
                }
            }
        }
        return instance;
    }


    /**
     * A null or empty list ends the process. Otherwise the first comma-separated entry is the
     * default. A stored URL that is in the list is kept, and only setBaseUrl runs. For example, with
     * config "a,b" and "b" stored, "b" stays; with "c" stored, "a" is stored and sent to the
     * repositories.
     */
    public void setAppUrlList(String appUrlList) {
        if (TextUtils.isEmpty(appUrlList)) {
            //直接退出进程
            System.exit(-1);
            return;
        }
        appUrlListConfig = appUrlList;
        // Entries are not trimmed, so "a, b" yields "a" and " b", and " b" would not match a
        // stored "b".
        String[] appUrls = appUrlList.split(",");

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        // When nothing is stored the first entry is the default, which is in the list, so a first
        // launch only stores it and notifies no repository.
        String spUrl = sp.getString(APP_URL_SP, appUrls[0]);
        if (spUrl != null) {

            //sp读取成功
            if (Arrays.asList(appUrls).contains(spUrl)) {
                //没有更新地址
                setBaseUrl(spUrl);
            } else {
                //更新了地址
                setBaseUrl(appUrls[0]);
                changeBaseUrl(appUrls[0]);
            }
        }
    }

    public void setBaseUrl(String newUrl) {
        mBaseUrl = newUrl;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        // The field changes at once; apply writes the preference in the background.
        sp.edit().putString(APP_URL_SP, newUrl).apply();
    }

    //更改socket的地址
    public void setmBaseSocketUrl(String newUrl) {
        // Only this setter fills mBaseSocketUrl, so its getter returns null until it has run in
        // the current process; the H5 URL works the same way.
        mBaseSocketUrl = newUrl;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        sp.edit().putString(APP_SOCKET_URL_SP, newUrl).apply();
    }

    public void setmBaseH5tUrl(String newUrl) {
        mBaseH5Url = newUrl;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        sp.edit().putString(APP_H5_URL_SP, newUrl).apply();
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getmBaseSocketUrl() {
        return mBaseSocketUrl;
    }

    public String getmBaseH5Url() {
        return mBaseH5Url;
    }

    private void changeBaseUrl(String newUrl) {
        for (IBaseRepository iBaseRepository : repositories) {
            iBaseRepository.resetUrl(newUrl);
        }
    }

    public void addRepository(IBaseRepository repository) {
        // Duplicates are found with equals and skipped, so one repository is reset once per
        // change.
        if (repository != null && !repositories.contains(repository)) {
            repositories.add(repository);
        }
    }
}
