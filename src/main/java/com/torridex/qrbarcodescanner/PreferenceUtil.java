/*
 * Static getters and setters for a few app settings and counters, all stored in one private
 * SharedPreferences file named by Preference_File_Name. Each setter writes one key and commits it
 * synchronously, discarding commit's success flag. Each getter reads one key with a fixed default.
 * The keys are the Field_ constants, so renaming one loses the values already stored under the old
 * name.
 */
package com.torridex.qrbarcodescanner;

import android.content.Context;

public class PreferenceUtil {
    public static final String Preference_File_Name = "basic_preference";

    public final static String Field_Switch_State = "Switch_State";
    public final static String Field_Prompt_Recording = "Prompt_Recording";
    public final static String Field_Ignore_List = "Ignore_List";
    public final static String Field_Enter_Count = "Enter_Count";
    public final static String Field_Prompt_Rate = "Prompt_Rate";
    public final static String Field_Prompt_Tip = "Prompt_Tip";
    public final static String Field_Prompt_Rate_Chance_Count = "Prompt_Rate_Chance_Count";
    public final static String Field_Click_Count = "Click_Count";


    public static void setSwitchState(final Context context, final boolean checked) {
        // commit blocks the calling thread until the write finishes, so calling these setters from
        // the main thread puts disk work there.
        context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).edit().putBoolean(Field_Switch_State, checked).commit();
    }

    public static boolean getSwitchState(final Context context) {
        // Returns true when nothing has been stored; the prompt flags below default to true the
        // same way.
        return context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).getBoolean(Field_Switch_State, true);
    }

    public static void setPromptRecording(final Context context, final boolean checked) {
        context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).edit().putBoolean(Field_Prompt_Recording, checked).commit();
    }

    public static boolean getPromptRecording(final Context context) {
        return context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).getBoolean(Field_Prompt_Recording, true);
    }

    public static void setIgnoreList(final Context context, final String ignoreList) {
        // Stored as one opaque string whose format is left to the callers; passing null removes
        // the key.
        context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).edit().putString(Field_Ignore_List, ignoreList).commit();
    }

    public static String getIgnoreList(final Context context) {
        // Returns an empty string when nothing has been stored.
        return context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).getString(Field_Ignore_List, "");
    }

    public static void setEnterCount(final Context context, final int enterCount) {
        // Writes whole values only. An increment needs getEnterCount followed by setEnterCount,
        // and two such sequences that interleave can lose a step.
        context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).edit().putInt(Field_Enter_Count, enterCount).commit();
    }

    public static int getEnterCount(final Context context) {
        // Returns zero when nothing has been stored.
        return context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).getInt(Field_Enter_Count, 0);
    }

    public static void setPromptRate(final Context context, final boolean ifRate) {
        context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).edit().putBoolean(Field_Prompt_Rate, ifRate).commit();
    }

    public static boolean getPromptRate(final Context context) {
        return context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).getBoolean(Field_Prompt_Rate, true);
    }

    public static void setPromptTip(final Context context, final boolean ifTip) {
        context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).edit().putBoolean(Field_Prompt_Tip, ifTip).commit();
    }

    public static boolean getPromptTip(final Context context) {
        return context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).getBoolean(Field_Prompt_Tip, true);
    }

    public static void setPromptRateChanceCount(final Context context, final int count) {
        context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).edit().putInt(Field_Prompt_Rate_Chance_Count, count).commit();
    }

    public static int getPromptRateChanceCount(final Context context) {
        // Returns zero when nothing has been stored, like getEnterCount.
        return context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE).getInt(Field_Prompt_Rate_Chance_Count, 0);
    }
}
