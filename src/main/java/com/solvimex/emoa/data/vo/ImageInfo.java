/*
 * Five fixed slots rather than a list, so code that walks the pictures visits fileName, then
 * fileName2 to fileName5, and skips the null ones. The first slot's names have no number suffix,
 * and a loop that builds field names must special-case it: n = 1 gives "image" and "fileName",
 * while n = 3 gives "image3" and "fileName3".
 */
package com.solvimex.emoa.data.vo;

/**
 * One image record of mpp/image/querydata (splash or banner). It holds up to five pictures; the
 * n-th is fetched from mpp/image/download with dataField "image"/"imageN" and nameField
 * "fileName"/"fileNameN", and a null file name means that slot is empty.
 */
public class ImageInfo {

    private String id;

    private String fileName;

    private String fileName2;

    private String fileName3;

    private String fileName4;

    private String fileName5;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName2() {
        return fileName2;
    }

    public void setFileName2(String fileName2) {
        this.fileName2 = fileName2;
    }

    public String getFileName3() {
        return fileName3;
    }

    public void setFileName3(String fileName3) {
        this.fileName3 = fileName3;
    }

    public String getFileName4() {
        return fileName4;
    }

    public void setFileName4(String fileName4) {
        this.fileName4 = fileName4;
    }

    public String getFileName5() {
        return fileName5;
    }

    public void setFileName5(String fileName5) {
        this.fileName5 = fileName5;
    }
}
