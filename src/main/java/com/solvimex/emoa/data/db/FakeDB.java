/*
 * Keeps key/value data in the "mock db" preferences file behind a singleton, writing objects as
 * Gson JSON and parsing them back into a requested class.
 */
package com.solvimex.emoa.data.db;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.utils.PreferencesUtils;
import com.google.gson.Gson;

public class FakeDB {
    private static FakeDB sInstance;
    //偏好设置工具类
    private  static  PreferencesUtils preferencesUtils;
    private static final String PRF_MOCK_DB = "mock db";
    public static FakeDB getInstance(){
        if (sInstance == null)
            sInstance = new FakeDB();
        // Assigned only here, on every call, so the save and get methods need getInstance to have
        // run first or preferencesUtils is still null.
        preferencesUtils=new PreferencesUtils(AppConstants.getApplication(),PRF_MOCK_DB);
        return sInstance;
    }
    public void save2DB(String key,String data){
        preferencesUtils.putValue(key,data);
    }
    public void getFromDB(String key){
        preferencesUtils.getValue(key);
    }
    public <T> void save2DB(String key, T data) {
        Gson gson = new Gson();
        String dataStr = gson.toJson(data);
        preferencesUtils.putValue(key, dataStr);
    }
    /**
     * Class<T> carries no type arguments, so a generic type such as a List comes back without its
     * element type.
     */
    public <T> T getFromDB(String key, Class<T> classT) {
        String dataStr = preferencesUtils.getValue(key);
        Gson gson = new Gson();
        return gson.fromJson(dataStr, classT);
    }
}
