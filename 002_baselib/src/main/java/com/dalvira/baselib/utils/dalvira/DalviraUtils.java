/*
 * Keeps the username, nickname and token as strings in one private SharedPreferences file named
 * "myshared", opened through Utils' context. Each getter returns an empty string if its key was
 * never written. Each setter writes through a new editor with apply.
 */
package com.dalvira.baselib.utils.dalvira;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvira.baselib.utils.Utils;

public class DalviraUtils {
    public static SharedPreferences getSp(){
        return Utils.getContext().getSharedPreferences("myshared",
                Context.MODE_PRIVATE);
    }
    /**
     * Each call returns a fresh editor, so its edits persist only if that same editor is applied
     * or committed.
     */
    public static SharedPreferences.Editor getSpEdit(){
        return Utils.getContext().getSharedPreferences("myshared",
                Context.MODE_PRIVATE).edit();
    }
    /**
     *  用户名
     */

    public static String getUserName(){
        return getSp().getString("username","");
    }
    public static void setUserName(String username){
        // apply saves in the background, but a following getUserName already sees the new value in
        // memory.
        getSpEdit().putString("username",username).apply();
    }
    /**
     *  昵称
     */
    public static String getNickName(){
        return getSp().getString("nickname","");
    }
    public static void setNickName(String nickname){
        getSpEdit().putString("nickname",nickname).apply();
    }


    /**
     *  token
     */
    public static String getUserToken(){
        return getSp().getString("usertoken","");
    }
    public static void setUserToken(String token){
        getSpEdit().putString("usertoken",token).apply();
    }



}
