/*
 * Describes one user as received from the server and as stored on the device: Gson fills it from
 * JSON through the serialized names, and ObjectBox persists it as an entity. Alongside identity
 * and contact data it holds school, classroom, team and driver ids, account dates and status, a
 * profile picture reference, and two groups of payment key strings with their availability flags.
 * fcmToken alone has neither a JSON name nor @Expose, so a Gson instance that requires @Expose
 * skips it.
 */
package com.ixnotra.ednsms.studentparents.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * ObjectBox stores every non-transient field of this class, fcmToken included.
 */
@Entity
public class User {

    @Expose
    @SerializedName("school_unique_id")
    private String schoolUniqueId;

    /**
     * With assignable ids ObjectBox keeps the server's id rather than generating one, so putting a
     * User whose id is already stored replaces that record; a missing id key leaves the primitive
     * at 0.
     */
    @Id(assignable = true)
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("salt")
    private String salt;

    @Expose
    @SerializedName("dob")
    private String dob;

    @Expose
    @SerializedName("perm_address")
    private String perm_address;

    @Expose
    @SerializedName("temp_address")
    private String temp_address;

    /**
     * The ids are boxed so that a missing or null JSON value stays null; unboxing getTeamId(),
     * getSchoolId(), getDriverId() or getClassroomId() into an int would then throw
     * NullPointerException.
     */
    @Expose
    @SerializedName("team_id")
    private Integer teamId;

    @Expose
    @SerializedName("school_name")
    private String schoolName;

    @Expose
    @SerializedName("school_id")
    private Integer schoolId;

    @Expose
    @SerializedName("driver_id")
    private Integer driverId;

    @Expose
    @SerializedName("gov_id_or_roll_number")
    private String gov_id_or_roll_number;

    @Expose
    @SerializedName("joined_date")
    private String joined_date;

    @Expose
    @SerializedName("left_date")
    private String left_date;

    /**
     * Boolean for the same reason; status and the availability flags below can all be null.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("classroom_id")
    private Integer classroomId;

    /**
     * The profile_pic key is read into a field named image, which getImage and setImage expose.
     */
    @Expose
    @SerializedName("profile_pic")
    private String image;

    /**
     * Each availability flag sits beside a public and a secret key string; nothing in this class
     * ties the flag to whether those strings are present.
     */
    @Expose
    @SerializedName("khalti_key_availability")
    private Boolean khaltiKeyAvailability;

    @Expose
    @SerializedName("khalti_live_secret_key")
    private String khaltiLiveSecretKey;

    @Expose
    @SerializedName("khalti_live_public_key")
    private String khaltiLivePublicKey;

    @Expose
    @SerializedName("esewa_key_availability")
    private Boolean esewaKeyAvailability;

    @Expose
    @SerializedName("esewa_live_public_key")
    private String esewaLivePublicKey;

    @Expose
    @SerializedName("esewa_live_secret_key")
    private String esewaLiveSecretKey;


    /**
     * Gson builds User through the implicit no-argument constructor, so this starts as an empty
     * string and stays so when the JSON has no fcmToken entry; a value set through setFcmToken is
     * persisted by ObjectBox.
     */
    private String fcmToken = "";


    /**
     * Returns 0 for a user created without an id.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSalt() {
        return salt;
    }


    /**
     * Snake-case accessor names follow the field names, unlike the camel case used elsewhere, so
     * callers must use these exact names.
     */
    public String getJoined_date() {
        return joined_date;
    }

    public void setJoined_date(String joined_date) {
        this.joined_date = joined_date;
    }

    public String getLeft_date() {
        return left_date;
    }

    public void setLeft_date(String left_date) {
        this.left_date = left_date;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPerm_address() {
        return perm_address;
    }

    public void setPerm_address(String perm_address) {
        this.perm_address = perm_address;
    }

    public String getTemp_address() {
        return temp_address;
    }

    public void setTemp_address(String temp_address) {
        this.temp_address = temp_address;
    }

    public String getGov_id_or_roll_number() {
        return gov_id_or_roll_number;
    }

    public void setGov_id_or_roll_number(String gov_id_or_roll_number) {
        this.gov_id_or_roll_number = gov_id_or_roll_number;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public Integer getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolUniqueId() {
        return schoolUniqueId;
    }

    public void setSchoolUniqueId(String schoolUniqueId) {
        this.schoolUniqueId = schoolUniqueId;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(Integer classroomId) {
        this.classroomId = classroomId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The key strings are returned exactly as received; nothing is checked or transformed here.
     */
    public String getKhaltiLiveSecretKey() {
        return khaltiLiveSecretKey;
    }

    public void setKhaltiLiveSecretKey(String khaltiLiveSecretKey) {
        this.khaltiLiveSecretKey = khaltiLiveSecretKey;
    }

    public String getKhaltiLivePublicKey() {
        return khaltiLivePublicKey;
    }

    public void setKhaltiLivePublicKey(String khaltiLivePublicKey) {
        this.khaltiLivePublicKey = khaltiLivePublicKey;
    }

    /**
     * May return null when the JSON lacked the flag, so callers must not unbox it directly.
     */
    public Boolean getKhaltiKeyAvailability() {
        return khaltiKeyAvailability;
    }

    public void setKhaltiKeyAvailability(Boolean khaltiKeyAvailability) {
        this.khaltiKeyAvailability = khaltiKeyAvailability;
    }

    public String getEsewaLiveSecretKey() {
        return esewaLiveSecretKey;
    }

    public void setEsewaLiveSecretKey(String esewaLiveSecretKey) {
        this.esewaLiveSecretKey = esewaLiveSecretKey;
    }

    public String getEsewaLivePublicKey() {
        return esewaLivePublicKey;
    }

    public void setEsewaLivePublicKey(String esewaLivePublicKey) {
        this.esewaLivePublicKey = esewaLivePublicKey;
    }

    public Boolean getEsewaKeyAvailability() {
        return esewaKeyAvailability;
    }

    public void setEsewaKeyAvailability(Boolean esewaKeyAvailability) {
        this.esewaKeyAvailability = esewaKeyAvailability;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    /**
     * Not null for a freshly built User, since the field starts empty; setFcmToken accepts null
     * and can change that.
     */
    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
