/*
 * Keeps the home screen filter choices and renders them as a summary line. Each string setter
 * stores an empty string for null, for empty text or for the no-limit option "不限", so that choice
 * counts as no filter. Which fields matter depends on sex: 1 uses age, city, university and the
 * video-only flag, and any other value uses age, city, salary and work.
 */
package com.ixnolix.base.home.api.model;

import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.io.Serializable;

/**
 * 保存首页筛选条件的数据源
 */
public class FilterItem implements Serializable{

    private String age;
    private String city;
    private String university;
    private boolean isOnlyVideo;
    private String salary;
    private String work;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        if (StringUtil.isEmpty(age) || "不限".equals(age))
            this.age = "";
        else
            this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        if (StringUtil.isEmpty(city) || "不限".equals(city))
            this.city = "";
        else
            this.city = city;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        if (StringUtil.isEmpty(university) || "不限".equals(university))
            this.university = "";
        else
            this.university = university;
    }

    public boolean isOnlyVideo() {
        return isOnlyVideo;
    }

    public void setOnlyVideo(boolean onlyVideo) {
        isOnlyVideo = onlyVideo;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        if (StringUtil.isEmpty(salary) || "不限".equals(salary))
            this.salary = "";
        else
            this.salary = salary;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        if (StringUtil.isEmpty(work) || "不限".equals(work))
            this.work = "";
        else
            this.work = work;
    }

    /**
     * Joining the relevant fields tests them all with one isEmpty call. For example, sex 1 with
     * age, city and university set to "" and isOnlyVideo false gives an empty string and returns
     * true. Any non-empty field, or the video flag, makes it false. For other sex values the video
     * flag is ignored.
     */
    public boolean isNoFilter(int sex){
        boolean result = true;
        if (sex == 1){
            result = StringUtil.isEmpty(age + city + university) && !isOnlyVideo;
        }else{
            result = StringUtil.isEmpty(age + city + salary + work);
        }

        return result;
    }

    public String getCurrentFilter(int sex){

        // Each part ends with two spaces as a separator. For example, sex 0 with age "25", no city
        // and salary "10万" gives "年龄:25  年收入:10万  ". The video label has no trailing separator
        // because it always comes last.
        String filter_str = "";
        if (!StringUtil.isEmpty(age)){
            filter_str = "年龄:" + age + "  ";
        }
        if (!StringUtil.isEmpty(city)){
            filter_str += "所在地:" + city + "  ";
        }
        if (sex == 1){
            if (!StringUtil.isEmpty(university)){
                filter_str += "学校:" + university + "  ";
            }
            if (isOnlyVideo){
                filter_str += "形象视频已认证";
            }
        }else{
            if (!StringUtil.isEmpty(salary)){
                filter_str += "年收入:" + salary + "  ";
            }
            if (!StringUtil.isEmpty(work)){
                filter_str += "职业:" + work + "  ";
            }
        }

        return filter_str;
    }
}
