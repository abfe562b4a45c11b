// Stands in for: com.yancy.imageselector.ImageConfig and its Builder (image selector library).
// Kind: library not served, small working replacement. Keeps the loader and the request code; the
// look (colours, camera, crop, folder) belongs to the library's own screen, which this replacement
// leaves to the system picker.
package com.yancy.imageselector;

public class ImageConfig {
    final ImageLoader loader;
    final int requestCode;

    private ImageConfig(Builder builder) {
        loader = builder.loader;
        requestCode = builder.requestCode;
    }

    public static class Builder {
        private final ImageLoader loader;
        private int requestCode;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder steepToolBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder singleSelect() {
            return this;
        }

        public Builder crop() {
            return this;
        }

        public Builder filePath(String path) {
            return this;
        }

        public Builder showCamera() {
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
