/*
 * Holds three strings and one Boolean, each reached only through a plain getter and setter pair
 * with no checks.
 */
package com.velbenia.imimovie;

public class Movie_i {

    private String movie_i;
    private String movie_fab;
    private String movie_pack;
    /**
     * Boxed Boolean, so it stays null until set and callers must handle a null from
     * getMovie_visible.
     */
    private Boolean movie_visible;
    public String getMovie_i() {
        return movie_i;
    }

    public void setMovie_i(String movie_i) {
        this.movie_i = movie_i;
    }

    public String getMovie_fab() {
        return movie_fab;
    }

    public void setMovie_fab(String movie_fab) {
        this.movie_fab = movie_fab;
    }

    public String getMovie_pack() {
        return movie_pack;
    }

    public void setMovie_pack(String movie_pack) {
        this.movie_pack = movie_pack;
    }

    public Boolean getMovie_visible() {
        return movie_visible;
    }

    public void setMovie_visible(Boolean movie_visible) {
        this.movie_visible = movie_visible;
    }

}
