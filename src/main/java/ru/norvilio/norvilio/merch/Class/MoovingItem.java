/*
 * One line of a Mooving document: a product with its count, and a second product (product2) with
 * its count (col2). Gson fills each field from the JSON key of the same name. The class has plain
 * getters and setters only, and every field stays null unless it is set or present in the JSON.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoovingItem {

        @Expose
        @SerializedName("product")
        private Integer product;
        @Expose
        @SerializedName("col")
        private Integer col;
        @Expose
        @SerializedName("product2")
        private Integer product2;
        @Expose
        @SerializedName("col2")
        private Integer col2;
        //Method Get
        public Integer getProduct() {
            return product;
        }

        public Integer getProduct2() {
            return product2;
        }

        public Integer getCol() {
            return col;
        }

        public Integer getCol2() {
            return col2;
        }
        //Method Set
        public void setProduct(Integer product) {
            this.product = product;
        }
        public void setProduct2(Integer product2) { this.product2 = product2; }
        public void setCol(Integer col) {
            this.col = col;
        }
        public void setCol2(Integer col2) { this.col2 = col2; }
}
