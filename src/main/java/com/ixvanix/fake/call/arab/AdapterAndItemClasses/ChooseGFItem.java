/*
 * Plain holder for one contact entry used by ChooseGFAdapter. It carries a database id, a name, a
 * contact number and a photo file path as strings, plus an int photo id.
 */
package com.ixvanix.fake.call.arab.AdapterAndItemClasses;

public class ChooseGFItem {

    /**
     * gfDbId becomes the argument matched against the call_info id column on delete. For rows past
     * the sixth, gfPhotoPath is passed to the File and BitmapFactory calls.
     */
    String gfName, gfContactNo, gfPhotoPath,gfDbId;
    int gfPhotoId;

    public String getGfDbId() {
        return gfDbId;
    }

    public void setGfDbId(String gfDbId) {
        this.gfDbId = gfDbId;
    }

    public String getGfPhotoPath() {
        return gfPhotoPath;
    }

    public void setGfPhotoPath(String gfPhotoPath) {
        this.gfPhotoPath = gfPhotoPath;
    }

    public String getGfContactNo() {
        return gfContactNo;
    }

    public void setGfContactNo(String gfContactNo) {
        this.gfContactNo = gfContactNo;
    }

    public String getGfName() {
        return gfName;
    }

    public void setGfName(String gfName) {
        this.gfName = gfName;
    }

    public int getGfPhotoId() {
        return gfPhotoId;
    }

    public void setGfPhotoId(int gfPhotoId) {
        this.gfPhotoId = gfPhotoId;
    }

}
