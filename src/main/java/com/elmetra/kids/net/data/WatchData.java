package com.elmetra.kids.net.data;

/**
 * A watch's stored settings and last state (/getDeviceInfo). sos, phb ("name,number,...") and
 * silencetime ("HH:MM-HH:MM,...") are comma-separated lists; electric is the battery percent as
 * text.
 */
public class WatchData {
    private String electric;
    private double lat;
    private double lon;
    private String sos;
    private String phb;
    private String silencetime;

    public String getElectric() {
        return electric;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getSos() {
        return sos;
    }

    public void setSos(String sos) {
        this.sos = sos;
    }

    public String getPhb() {
        return phb;
    }

    public void setPhb(String phb) {
        this.phb = phb;
    }

    public String getSilencetime() {
        return silencetime;
    }

    public void setSilencetime(String silencetime) {
        this.silencetime = silencetime;
    }
}
