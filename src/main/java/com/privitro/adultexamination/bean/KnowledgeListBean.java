/*
 * Holds one knowledge point with an int id, a name, a count and its child points. The children are
 * ChildrenBean objects that carry the same three values but no list of their own, so the tree is
 * at most two levels deep.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** MsProduct/getKnowledgeList (list item): a knowledge point with its children */
public class KnowledgeListBean {
    private int id;
    private String name;
    private int count;
    /**
     * Null and empty both mean no children here. Nothing replaces null with an empty list.
     */
    private List<ChildrenBean> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static class ChildrenBean {
        private int id;
        private String name;
        private int count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
