/*
 * Wraps one SharedPreferences file in a lazily created, process-wide instance. Its typed getters
 * return fixed defaults, and most setters commit each write at once. String writes and removals
 * can instead be batched: getPreferenceEditor opens a shared editor, setStringValue and
 * removeKeyValue write into it, and commitPreferenceEditor saves the batch and closes it. The int,
 * long, float, double and boolean setters ignore any open batch.
 */
package com.talnodex.games.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LIISettings
{

    private SharedPreferences.Editor mEditor;
    private boolean mEditorOpened = false;

    // Constructor
    private LIISettings (Context _mContext)
        {
            // The context from the first getInstance call is kept. The file is opened through the
            // application context, so it is the same file whichever context is passed.
            this.mContext = _mContext;
            prefs = mContext.getApplicationContext().getSharedPreferences("Cocos2dxPrefsFile",
                    Context.MODE_PRIVATE);
        }

    public static LIISettings getInstance (Context _mContext)
        {
            // A lazy check with no locking. Later calls return the first instance and ignore their
            // context argument.
            if (appSettingSingleton == null) appSettingSingleton = new LIISettings(_mContext);

            return appSettingSingleton;
        }

    // Members for class
    private Context mContext;
    private SharedPreferences prefs;
    private static LIISettings appSettingSingleton = null;

    public SharedPreferences getPreference ()
        {
            return prefs;
        }

    public SharedPreferences.Editor getPreferenceEditor ()
        {
            // Repeated calls return the same editor until commitPreferenceEditor runs, so several
            // callers can add to one batch.
            if (this.mEditorOpened)
                return this.mEditor;
            else
                {
                    this.mEditorOpened = true;
                    this.mEditor = this.prefs.edit();
                    return this.mEditor;
                }
        }

    /**
     * If no editor is open, mEditor is null. The exception is swallowed, and the editor and the
     * flag are reset either way, so later writes commit directly again.
     */
    public void commitPreferenceEditor ()
        {
            try
                {

                    this.mEditor.commit();
                }
            catch (Exception e)
                {

                }
            this.mEditor = null;
            this.mEditorOpened = false;
        }

    // Writes into the shared editor; without one, commits the value directly
    public void setStringValue (String key, String val)
        {
            try
                {
                    // With no batch open, mEditor is null, so this throws and control falls into
                    // the catch below.
                    this.mEditor.putString(key, val);
                }
            catch (Exception e)
                {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(key, val);
                    editor.commit();
                }

        }

    public String getStringValue (String key)
        {
            // Missing keys read as an empty string. While a batch is open, strings written into it
            // are not visible here until commitPreferenceEditor runs.
            return this.prefs.getString(key, "");
        }

    public String getStringValue (String key, String defaultstring)
        {
            return this.prefs.getString(key, defaultstring);
        }

    public int getIntValue (String key)
        {
            return this.prefs.getInt(key, 0);
        }

    public int getIntValue (String key, int defaultvalue)
        {
            return this.prefs.getInt(key, defaultvalue);
        }

    public void setIntValue (String key, int val)
        {

            // This commits at once even when a batch is open, so this value can be saved before
            // strings that were batched earlier.
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt(key, val);
            editor.commit();

        }

    public long getLongValue (String key)
        {
            return this.prefs.getLong(key, 0);
        }

    public void setLongValue (String key, long val)
        {

            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putLong(key, val);
            editor.commit();

        }

    public float getFloatValue (String key)
        {
            // Missing keys read as -1.0f, whereas the int and long getters default to 0.
            return this.prefs.getFloat(key, -1.0f);
        }

    public void setFloatValue (String key, float val)
        {

            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putFloat(key, val);
            editor.commit();

        }

    /**
     * Reads the float stored by setDoubleValue, so it returns a float, with the same -1.0f
     * default.
     */
    public float getDoubleValue (String key)
        {
            return this.prefs.getFloat(key, -1.0f);
        }

    public void setDoubleValue (String key, double val)
        {

            SharedPreferences.Editor editor = this.prefs.edit();
            // Narrowed to float, so any precision beyond float is lost. For example, 0.1 is stored
            // as about 0.10000000149.
            editor.putFloat(key, (float) val);
            editor.commit();

        }

    public void setBoolValue (String key, boolean b_val)
        {

            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean(key, b_val);
            editor.commit();

        }

    public boolean getBoolValue (String key)
        {
            return this.prefs.getBoolean(key, false);
        }

    public boolean getBoolValue (String key, boolean defaultvalue)
        {
            return this.prefs.getBoolean(key, defaultvalue);
        }

    public void removeKeyValue (String key)
        {
            try
                {
                    // Uses the same null fallback as setStringValue: with a batch open, the
                    // removal waits for commitPreferenceEditor; otherwise it is committed now.
                    this.mEditor.remove(key);
                }
            catch (Exception e)
                {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove(key);
                    editor.commit();
                }
        }
}
