/*
 * Holds one user's profile as plain fields with getter and setter pairs, read and written whole
 * when the profile is stored or loaded. Several accessors are aliases of one field. getId/setId
 * and getUserId/setUserId share userId, and setType and setUserType share userType. The mobile
 * number is read by getMobile, getPhone and getMobileNumber, and photoUrl by getPhotoUrl,
 * getImageUrl and getImage. A write through one name is therefore seen through all its aliases.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/**
 * The older version's user, stored as JSON by LocalStorage and answered by the older backend's
 * login and profile calls. A guest has the user id -1 (set as id or userId) and the type or role
 * "guest".
 */
public class UserProfile {

    /**
     * Boxed, so a profile with no id returns null from both getUserId and getId; comparing that
     * null with an int unboxes it and throws.
     */
    private Integer userId;
    /**
     * The fallback that getName returns when name is null.
     */
    private String nameEn;
    private String nameAr;
    /**
     * No setter exists, so only parsed data fills it; while it is null, getName yields nameEn.
     */
    private String name;
    /**
     * Written by setUserType and by setType alike, so both change the same value.
     */
    private String userType;
    private String role;
    private String accessToken;
    /**
     * Unlike accessToken, it has a getter but no setter, so only parsed data fills it.
     */
    private String refreshToken;
    private String firstName;
    private String lastName;
    private String email;
    private String mobileNumber;
    private String emiratesId;
    private String gender;
    private String nationality;
    private String dateOfBirth;
    private String cardNumber;
    private String cardExpiryDate;
    private String cardIssueDate;
    private String photoUrl;
    private String employeeNumber;
    /**
     * Kept as text, not a number, so any arithmetic needs a parse first.
     */
    private String points;
    private String department;
    private String designation;
    private String emirate;
    private String address;
    private String title;
    private String companyName;
    private String category;
    private String accountStatus;
    private String preferredLanguage;
    /** The place picked on the map (the profile's map location) and the employee's barcode. */
    private Double latitude, longitude;
    /**
     * A primitive, so it reads false until the map pick sets it.
     */
    private boolean locationSelected;
    private String barcode;

    /**
     * Returns null until a latitude is set or parsed; unboxing that null into a double throws.
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * Takes a primitive, so once a latitude is set, this setter can't clear it back to null.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * As with setLatitude, a set longitude can't return to null through this setter.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isLocationSelected() {
        return locationSelected;
    }

    public void setLocationSelected(boolean locationSelected) {
        this.locationSelected = locationSelected;
    }

    /**
     * Reads mobileNumber, the same field as getMobileNumber and getPhone.
     */
    public String getMobile() {
        return mobileNumber;
    }

    public String getBarcode() {
        return barcode;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    /**
     * userType is also written by setType, so this returns whichever of the two setters ran last.
     */
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmiratesId() {
        return emiratesId;
    }

    public void setEmiratesId(String emiratesId) {
        this.emiratesId = emiratesId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public String getCardIssueDate() {
        return cardIssueDate;
    }

    public void setCardIssueDate(String cardIssueDate) {
        this.cardIssueDate = cardIssueDate;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmirate() {
        return emirate;
    }

    public void setEmirate(String emirate) {
        this.emirate = emirate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    /**
     * An alias of getUserId; both read userId.
     */
    public Integer getId() {
        return userId;
    }

    /**
     * Writes userId, so setId(-1) and setUserId(-1) have the same effect.
     */
    public void setId(Integer id) {
        this.userId = id;
    }

    /**
     * Writes userType, the same field setUserType changes.
     */
    public void setType(String type) {
        this.userType = type;
    }

    /** The name the server gave, else the English name. */
    public String getName() {
        // Only null triggers the fallback: with name null and nameEn "Guest" the result is
        // "Guest", and with both null it is null.
        return name != null ? name : nameEn;
    }

    /**
     * Reads photoUrl, as getPhotoUrl and getImage do.
     */
    public String getImageUrl() {
        return photoUrl;
    }

    /**
     * Another reader of mobileNumber, the same as getMobile.
     */
    public String getPhone() {
        return mobileNumber;
    }

    /**
     * A third reader of photoUrl.
     */
    public String getImage() {
        return photoUrl;
    }
}
