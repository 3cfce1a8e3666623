/*
 * Describes a type of post that can be published: its id, its name and the list of ParamBean
 * fields it asks for, each with a name, a content and a list of option strings. Both classes are
 * Serializable, so instances can be written through Java serialization provided the list objects
 * assigned are serializable too.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;
import java.util.List;

public class NearPublishType implements Serializable {
    private String id;
    private String name;
    private List<ParamBean> param;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public void setParam(List<ParamBean> param) {
        this.param = param;
    }

    public static class ParamBean implements Serializable {
        private String name;
        private String content;
        /**
         * Null until setOption runs; no empty list is supplied here, so a ParamBean without
         * options returns null.
         */
        private List<String> option;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getOption() {
            return option;
        }

        public void setOption(List<String> option) {
            this.option = option;
        }
    }
}
