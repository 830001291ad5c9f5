/*
 * Serializable value object for one category or status row, filled by DatabaseHelper's query
 * methods and handed back to it to mark or unmark favourites. Which fields are set depends on the
 * constructor: the name-and-id form leaves the like flag, color and table unset, while the
 * six-argument forms carry the source table that favourite updates match on.
 */
package com.selnezo.allwhatsappstatus.dbUtils;

import java.io.Serializable;

public class DataModel implements Serializable {
    private String name;
    private String version;
    /**
     * isLiked mirrors the favourite column as 1 or 0; color holds either a color value taken from
     * the array_color resource or, from getFavoriteStatus(table, menu_name), the resource id
     * R.color.colorPrimary itself.
     */
    private int image, id_, isLiked, color;
    /**
     * Starts true under every constructor; only setSave changes it.
     */
    private boolean save = true;
    /**
     * Same label getStatus falls back to; only the six-argument status constructor replaces it.
     */
    private String category_type = "Eng";
    private int fav_id;
    private String tableName;

    /**
     * Used for rows of the favourite table. fav_id is only set here; removeFromFavorite deletes by
     * it, or by status_id and table for models that have none.
     */
    public DataModel(int fav_id, int id_, String name, String tableName, int isLiked, int color) {
        this.fav_id = fav_id;
        this.id_ = id_;
        this.name = name;
        this.tableName = tableName;
        this.isLiked = isLiked;
        this.color = color;

    }

    /**
     * Used for category rows: isLiked, color and fav_id stay 0 and tableName stays null.
     */
    public DataModel(String name, int id_) {
        this.name = name;
        this.id_ = id_;

    }

    public DataModel(String name, int id_, int isLike, String strType, String tableName, int color) {
        this.name = name;
        this.id_ = id_;
        this.isLiked = isLike;
        this.category_type = strType;
        this.tableName = tableName;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public int getImage() {
        return image;
    }


    public int getIsLiked() {
        return isLiked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSave() {
        return save;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public int getFav_id() {
        return fav_id;
    }

    public void setFav_id(int fav_id) {
        this.fav_id = fav_id;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
