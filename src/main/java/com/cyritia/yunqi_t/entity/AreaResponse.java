/*
 * Models a three-level area tree as nested serializable beans. Each level carries a code and a
 * name. The top two levels each hold a list of the level below, and the innermost class has no
 * list. Setters store values unchanged, so a null or empty children list ends the tree at that
 * level.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 全国地区树: 省 -> 市(ChildrenBeanX) -> 区县(ChildrenBeanX.ChildrenBean)
 */
public class AreaResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    /**
     * Cities under this province. The list is null until it is set, so a walk over the tree has to
     * check it before iterating.
     */
    private List<ChildrenBeanX> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    /**
     * The middle level has the same code and name shape as the top, plus its own list of
     * districts.
     */
    public static class ChildrenBeanX implements Serializable {

        private static final long serialVersionUID = 1L;

        private String code;
        private String name;
        private List<ChildrenBean> children;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * The leaf level has no children field, so the tree is never more than three levels deep.
         */
        public static class ChildrenBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
