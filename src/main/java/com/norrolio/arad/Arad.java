/*
 * Holds process-wide statics: the application, a wrapper over the "arad" SharedPreferences file,
 * the default EventBus and a LiteOrm database in "arad.db". All of them are null until init runs,
 * so any read before then fails. Preferences collects string writes in one editor until flush
 * commits them; Db forwards queries and saves to LiteOrm.
 */
package com.norrolio.arad;

import android.content.Context;
import android.content.SharedPreferences;

import com.litesuits.orm.LiteOrm;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 全局入口：应用、配置、事件总线、数据库，由 AradApplication.onCreate 填入
 */
public class Arad {

    public static AradApplication app;
    public static Preferences preferences;
    public static EventBus bus;
    public static Db db;

    /**
     * Package-private, so only code in this package, such as AradApplication, can fill the
     * statics.
     */
    static void init(AradApplication application) {
        app = application;
        preferences = new Preferences(application.getSharedPreferences("arad", Context.MODE_PRIVATE));
        bus = EventBus.getDefault();
        db = new Db(LiteOrm.newSingleInstance(application, "arad.db"));
    }

    public static class Preferences {
        private final SharedPreferences sp;
        private SharedPreferences.Editor editor;

        Preferences(SharedPreferences sp) {
            this.sp = sp;
        }

        public String getString(String key) {
            // A missing key gives an empty string, not null.
            return sp.getString(key, "");
        }

        public boolean getBoolean(String key, boolean defValue) {
            return sp.getBoolean(key, defValue);
        }

        /** 暂存，flush() 后写入 */
        public Preferences putString(String key, String value) {
            // One editor is reused across puts so flush commits them together; reads through sp
            // don't see them until then.
            if (editor == null) {
                editor = sp.edit();
            }
            editor.putString(key, value);
            return this;
        }

        public void flush() {
            if (editor != null) {
                // commit writes synchronously. Clearing the editor makes the next put start a new
                // batch, and flush with nothing pending does nothing.
                editor.commit();
                editor = null;
            }
        }
    }

    public static class Db {
        private final LiteOrm liteOrm;

        Db(LiteOrm liteOrm) {
            this.liteOrm = liteOrm;
        }

        public LiteOrm getLiteOrm() {
            return liteOrm;
        }

        public <T> List<T> findAll(Class<T> cls) {
            return liteOrm.query(cls);
        }

        public void save(Object o) {
            liteOrm.save(o);
        }
    }
}
