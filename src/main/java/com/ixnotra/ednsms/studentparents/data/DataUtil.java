/*
 * Keeps the logged-in user, the upcoming exam and its subjects as JSON strings in the private
 * preferences file "data", under one key each. Every getter and saver goes through read and write,
 * which convert with one shared Gson. Every change is made with commit, so it is written when the
 * call returns. init must run first, since every method uses the preferences it sets.
 */
package com.ixnotra.ednsms.studentparents.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnotra.ednsms.studentparents.model.ExamSubject;
import com.ixnotra.ednsms.studentparents.model.UpcomingExam;
import com.ixnotra.ednsms.studentparents.model.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local store: the logged-in user and the last upcoming exam routine, kept as JSON in
 * private preferences. App.onCreate calls init before any screen reads it.
 */
public class DataUtil {

    private static final String KEY_USER = "user";
    private static final String KEY_UPCOMING_EXAM = "upcoming_exam";
    private static final String KEY_EXAM_SUBJECT = "exam_subject";

    private static final Gson GSON = new Gson();
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /**
     * Null when nobody is logged in.
     */
    public static User getUser() {
        return read(KEY_USER, User.class);
    }

    /**
     * 0 when nobody is logged in.
     */
    public static long getUserId() {
        User user = getUser();
        return user == null ? 0 : user.getId();
    }

    public static void saveUserInfo(User user) {
        write(KEY_USER, user);
    }

    public static void clearAllData() {
        // Removes every key at once: the user and both exam entries alike.
        sPreferences.edit().clear().commit();
    }

    /**
     * Null when none is stored.
     */
    public static UpcomingExam getUpcomingExam() {
        return read(KEY_UPCOMING_EXAM, UpcomingExam.class);
    }

    public static void saveUpcomingExam(UpcomingExam upcomingExam) {
        write(KEY_UPCOMING_EXAM, upcomingExam);
    }

    public static void clearUpcomingExam() {
        sPreferences.edit().remove(KEY_UPCOMING_EXAM).commit();
    }

    /**
     * Empty when none are stored.
     */
    public static List<ExamSubject> getExamSubject() {
        // A TypeToken keeps the element type, so the list comes back as ExamSubject objects rather
        // than generic maps.
        Type type = new TypeToken<List<ExamSubject>>() {}.getType();
        List<ExamSubject> subjects = read(KEY_EXAM_SUBJECT, type);
        return subjects == null ? new ArrayList<>() : subjects;
    }

    public static void saveExamSubject(List<ExamSubject> examSubjects) {
        write(KEY_EXAM_SUBJECT, examSubjects);
    }

    public static void clearExamSubject() {
        sPreferences.edit().remove(KEY_EXAM_SUBJECT).commit();
    }

    private static <T> T read(String key, Type type) {
        // A missing key gives null, and Gson turns null into a null result, so each getter decides
        // its own default.
        return GSON.fromJson(sPreferences.getString(key, null), type);
    }

    private static void write(String key, Object value) {
        // Writing null stores the JSON text "null", which reads back as null.
        sPreferences.edit().putString(key, GSON.toJson(value)).commit();
    }
}
