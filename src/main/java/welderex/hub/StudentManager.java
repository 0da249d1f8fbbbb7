/*
 * The school records of the users seen on the leaderboards, by uid, kept in the
 * SharedPreferences file "students" as {"school": "..."}.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentManager {
    private static final String PREFS = "students";
    private static final StudentManager instance = new StudentManager();

    public static StudentManager getInstance() {
        return instance;
    }

    /**
     * The saved record of uid; when none is saved, a new empty record that is saved if create is
     * true, otherwise null.
     */
    public Student getStudent(String uid, boolean create) {
        SharedPreferences prefs = AppContext.getInstance().getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = uid == null ? null : prefs.getString(uid, null);
        if (saved != null) {
            Student student = new Student();
            try {
                student.school = new JSONObject(saved).optString("school", null);
            } catch (JSONException e) {
                student.school = null;
            }
            return student;
        }
        if (!create || uid == null) {
            return null;
        }
        Student student = new Student();
        student.school = "";
        prefs.edit().putString(uid, "{\"school\":\"\"}").apply();
        return student;
    }

    public static class Student {
        public String school;
    }
}
