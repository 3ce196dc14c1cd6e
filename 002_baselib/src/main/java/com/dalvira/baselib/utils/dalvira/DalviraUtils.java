package com.dalvira.baselib.utils.dalvira;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvira.baselib.utils.Utils;

/**
 * Getter and setter pairs must use the same key in the private "myshared" file.
 */
public class DalviraUtils {
    public static SharedPreferences getSp(){
        SharedPreferences sp = Utils.getContext().getSharedPreferences("myshared",
                Context.MODE_PRIVATE);
        return sp;
    }
    /**
     * Edits on the returned editor are lost unless the caller applies or commits them.
     */
    public static SharedPreferences.Editor getSpEdit(){
        SharedPreferences sp = Utils.getContext().getSharedPreferences("myshared",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        return editor;
    }
    /**
     *  用户名
     */

    public static String getUserName(){
        // An unset name reads as "", the same as a stored empty name.
        String str = getSp().getString("username","");
        return str;
    }
    public static void setUserName(String username){
       SharedPreferences.Editor ed  =getSpEdit();
            ed.putString("username",username).apply();
    }
    /**
     *  昵称
     */
    public static String getNickName(){
        String str = getSp().getString("nickname","");
        return str;
    }
    public static void setNickName(String nickname){
        SharedPreferences.Editor ed  =getSpEdit();
        ed.putString("nickname",nickname).apply();
    }


    /**
     *  token
     */
    public static String getUserToken(){
        String str = getSp().getString("usertoken","");
        return str;
    }
    public static void setUserToken(String token){
        SharedPreferences.Editor ed  = getSpEdit();
            // apply() saves in the background, but reads in this process see the new token at
            // once.
            ed.putString("usertoken",token).apply();
    }



}
