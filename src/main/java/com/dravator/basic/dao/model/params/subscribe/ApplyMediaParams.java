/*
 * Collects an application's form values in public fields, each with a setter, and keeps the
 * document paths in a separate list. getMap writes the set text fields and mediaType into the
 * inherited parameter map. The files list never enters that map, so a sender has to read it
 * through getFiles and send it apart from the form fields. The fields can be set before getMap in
 * any order, and only their final values are read.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A media account application (person, company or government; mediaType 2 is a person): the
 * account, the applicant, the organisation and the SMS code as form fields, and the documents' local
 * file paths, uploaded as the parts "files".
 */
public class ApplyMediaParams extends BaseParam {

    /**
     * Each String field below reaches the form only when it is not null; an empty string is still
     * sent.
     */
    public String mediaId;
    public String mediaIconUrl;
    public String mediaName;
    public String introduction;
    public String groupId;
    public String province;
    public String city;
    public String country;
    public String inputCode;
    /**
     * Not nullable, so it is always sent; an unset value goes out as "0".
     */
    public int mediaType;
    public String serviceAuthority;
    public String realName;
    public String idcard;
    public String mediaPhone;
    public String operatorPhone;
    public String proposerName;
    public String proposerPhone;
    public String proposerId;
    public String mediaCode;
    public String organizationCode;
    public String organizationEmail;
    public String organizationName;
    public String organizationPhone;
    public String missiveId;
    /**
     * Starts as an empty list, so getFiles returns a usable list until setFiles replaces it, and
     * setFiles(null) makes getFiles return null.
     */
    public List<String> files = new ArrayList<>();

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaIconUrl(String mediaIconUrl) {
        this.mediaIconUrl = mediaIconUrl;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setServiceAuthority(String serviceAuthority) {
        this.serviceAuthority = serviceAuthority;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMediaPhone(String mediaPhone) {
        this.mediaPhone = mediaPhone;
    }

    /**
     * mediaPhone and mediaCode are the only form fields with getters; the rest are read through
     * their public fields.
     */
    public String getMediaPhone() {
        return mediaPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        this.operatorPhone = operatorPhone;
    }

    public void setProposerName(String proposerName) {
        this.proposerName = proposerName;
    }

    public void setProposerPhone(String proposerPhone) {
        this.proposerPhone = proposerPhone;
    }

    public void setProposerId(String proposerId) {
        this.proposerId = proposerId;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setOrganizationEmail(String organizationEmail) {
        this.organizationEmail = organizationEmail;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setOrganizationPhone(String organizationPhone) {
        this.organizationPhone = organizationPhone;
    }

    public void setMissiveId(String missiveId) {
        this.missiveId = missiveId;
    }

    /**
     * Returns the list object itself, not a copy, so paths a caller adds to it are part of this
     * application.
     */
    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    /** The form fields that are set; the documents go as parts. */
    @Override
    public HashMap<String, String> getMap() {
        // Entries are added to the inherited map after it has run.
        super.getMap();
        // Each test is against null only. For example, a person application with realName set and
        // organizationName unset sends realName and no organizationName key.
        if (mediaId != null)
            map.put("mediaId", mediaId);
        if (mediaIconUrl != null)
            map.put("mediaIconUrl", mediaIconUrl);
        if (mediaName != null)
            map.put("mediaName", mediaName);
        if (introduction != null)
            map.put("introduction", introduction);
        if (groupId != null)
            map.put("groupId", groupId);
        if (province != null)
            map.put("province", province);
        if (city != null)
            map.put("city", city);
        if (country != null)
            map.put("country", country);
        if (inputCode != null)
            map.put("inputCode", inputCode);
        // The one field sent without a test, since an int cannot be null.
        map.put("mediaType", String.valueOf(mediaType));
        if (serviceAuthority != null)
            map.put("serviceAuthority", serviceAuthority);
        if (realName != null)
            map.put("realName", realName);
        if (idcard != null)
            map.put("idcard", idcard);
        if (mediaPhone != null)
            map.put("mediaPhone", mediaPhone);
        if (operatorPhone != null)
            map.put("operatorPhone", operatorPhone);
        if (proposerName != null)
            map.put("proposerName", proposerName);
        if (proposerPhone != null)
            map.put("proposerPhone", proposerPhone);
        if (proposerId != null)
            map.put("proposerId", proposerId);
        if (mediaCode != null)
            map.put("mediaCode", mediaCode);
        if (organizationCode != null)
            map.put("organizationCode", organizationCode);
        if (organizationEmail != null)
            map.put("organizationEmail", organizationEmail);
        if (organizationName != null)
            map.put("organizationName", organizationName);
        if (organizationPhone != null)
            map.put("organizationPhone", organizationPhone);
        if (missiveId != null)
            map.put("missiveId", missiveId);
        // Holds no file entries; the document paths are sent from files.
        return map;
    }
}
