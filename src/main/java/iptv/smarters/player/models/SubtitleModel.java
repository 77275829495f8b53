package iptv.smarters.player.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The subtitle service's search reply: {"data": [{"attributes": {"language", "release",
 * "files": [{"file_id", "file_name"}]}}]}. The player lists the data entries and downloads the
 * first file of the one picked.
 */
public class SubtitleModel {
    private List<DataModel> data;

    public List<DataModel> getData() {
        return data;
    }

    public static class DataModel {
        @SerializedName("attributes")
        private AttributesModel attributesModel;

        public AttributesModel getAttributesModel() {
            return attributesModel;
        }
    }

    public static class AttributesModel {
        private String language;
        private String release;
        @SerializedName("files")
        private List<FileModel> fileModels;

        public String getLanguage() {
            return language;
        }

        public String getRelease() {
            return release;
        }

        public List<FileModel> getFileModels() {
            return fileModels;
        }
    }

    public static class FileModel {
        private int file_id;

        public int getFile_id() {
            return file_id;
        }
    }
}
