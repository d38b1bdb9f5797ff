/*
 * Carries the data for one share between components as a Parcelable. It holds text fields, links,
 * raw image bytes, a Bitmap, an image File, a type code and an enabled flag. writeToParcel and the
 * Parcel constructor must handle the same twelve fields in the same order. Adding, removing or
 * reordering a field on one side only breaks unmarshalling. In this class, title, description,
 * webUrl and remark have no setters, so they only take values read from a parcel.
 */
package com.drarelin.business.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ShareContent implements Parcelable {

    public ShareContent() {
    }

    /**
     * Android uses this CREATOR to rebuild instances, for example from an Intent extra.
     */
    public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>() {
        @Override
        public ShareContent createFromParcel(Parcel in) {
            return new ShareContent(in);
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };

    public String getSummary() {
        return summary;
    }

    public File getImageFile() {
        return imageFile;
    }

    public String getRemark() {
        return remark;
    }

    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each read consumes the next
     * value in the parcel, so any mismatch shifts every later field.
     */
    protected ShareContent(Parcel in) {
        type = in.readInt();
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        targetUrl = in.readString();
        summary = in.readString();
        webUrl = in.readString();
        // A null array written by writeByteArray comes back as null here.
        imageData = in.createByteArray();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        imageFile = (File) in.readSerializable();
        // The boolean travels as a single byte: 1 for true and 0 for false.
        enabled = in.readByte() != 0;
        remark = in.readString();
    }

    private int type;
    private String title;
    private String description;

    private Bitmap bitmap;
    private boolean enabled;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private String webUrl;
    private String targetUrl;

    private String summary;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private byte[] imageData;

    private String remark;
    private String imageUrl;
    private File imageFile;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(targetUrl);
        dest.writeString(summary);
        dest.writeString(webUrl);
        dest.writeByteArray(imageData);
        dest.writeParcelable(bitmap, flags);
        dest.writeSerializable(imageFile);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(remark);
    }
}
