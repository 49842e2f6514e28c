/*
 * Carries one set of camera device values as plain mutable properties: each field has a getter
 * that returns it and a setter that replaces it, with no parsing, validation or side effects.
 * Almost every value is kept as text, including ones whose names suggest numbers or switches, so
 * interpreting and converting them is left to whoever reads the object. Two integer settings are
 * the exception. Instances share no state and hold nothing beyond these fields.
 */
package com.sydarix.app.camera.network.models;

public class DeviceInfoBean {
    /**
     * Each String field starts as null and stays null until its setter runs, so any getter may
     * return null for a value that was never filled in.
     */
    private String DEFE;
    private String LUMI;
    private String CONT;
    private String SATU;
    private String FV;
    private String FH;
    private String RES;
    private String FC;
    private String PT;
    private String UTIME;
    private String SD_STATE;
    private String NFS;
    private String LED;
    private String AUDIO;
    private String RECORDTIME;
    private String RTSP;
    private String CARSDEFE;
    private String PETSDEFE;
    private String FACEDEFE;
    private String USNWYJ_SHOW;
    private String UWPJK_SHOW;
    /**
     * These two are primitive ints: an unset value reads as 0, not null, and cannot be told apart
     * from a value explicitly set to 0.
     */
    private int SET_ENCODE_H265;
    private int SET_LAN_MODE;
    private String WIFI_NETWORK;
    private String CAMERA_MODEL;
    private String FIRMWARE;
    private String VER;
    private String WIFI_SIGNAL;
    private String UID;
    private String YSGN;
    private String STATE;

    /**
     * Returns the stored reference unchanged; no set of allowed STATE values is enforced here.
     */
    public String getSTATE() {
        return STATE;
    }

    /**
     * Replaces the value without comparing it to the old one; passing null clears it, so a later
     * getSTATE returns null.
     */
    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getYSGN() {
        return YSGN;
    }

    public void setYSGN(String YSGN) {
        this.YSGN = YSGN;
    }

    public String getDEFE() {
        return DEFE;
    }

    public void setDEFE(String DEFE) {
        this.DEFE = DEFE;
    }

    public String getLUMI() {
        return LUMI;
    }

    public void setLUMI(String LUMI) {
        this.LUMI = LUMI;
    }

    public String getCONT() {
        return CONT;
    }

    public void setCONT(String CONT) {
        this.CONT = CONT;
    }

    public String getSATU() {
        return SATU;
    }

    public void setSATU(String SATU) {
        this.SATU = SATU;
    }

    public String getFV() {
        return FV;
    }

    public void setFV(String FV) {
        this.FV = FV;
    }

    public String getFH() {
        return FH;
    }

    public void setFH(String FH) {
        this.FH = FH;
    }

    public String getRES() {
        return RES;
    }

    public void setRES(String RES) {
        this.RES = RES;
    }

    public String getFC() {
        return FC;
    }

    public void setFC(String FC) {
        this.FC = FC;
    }

    public String getPT() {
        return PT;
    }

    public void setPT(String PT) {
        this.PT = PT;
    }

    public String getUTIME() {
        return UTIME;
    }

    public void setUTIME(String UTIME) {
        this.UTIME = UTIME;
    }

    /**
     * Accessor names keep the fields' upper-case spelling with underscores, so getSD_STATE and
     * setSD_STATE pair with SD_STATE exactly.
     */
    public String getSD_STATE() {
        return SD_STATE;
    }

    public void setSD_STATE(String SD_STATE) {
        this.SD_STATE = SD_STATE;
    }

    public String getNFS() {
        return NFS;
    }

    public void setNFS(String NFS) {
        this.NFS = NFS;
    }

    public String getLED() {
        return LED;
    }

    public void setLED(String LED) {
        this.LED = LED;
    }

    public String getAUDIO() {
        return AUDIO;
    }

    public void setAUDIO(String AUDIO) {
        this.AUDIO = AUDIO;
    }

    public String getRECORDTIME() {
        return RECORDTIME;
    }

    public void setRECORDTIME(String RECORDTIME) {
        this.RECORDTIME = RECORDTIME;
    }

    public String getRTSP() {
        return RTSP;
    }

    public void setRTSP(String RTSP) {
        this.RTSP = RTSP;
    }

    public String getCARSDEFE() {
        return CARSDEFE;
    }

    public void setCARSDEFE(String CARSDEFE) {
        this.CARSDEFE = CARSDEFE;
    }

    public String getPETSDEFE() {
        return PETSDEFE;
    }

    public void setPETSDEFE(String PETSDEFE) {
        this.PETSDEFE = PETSDEFE;
    }

    public String getFACEDEFE() {
        return FACEDEFE;
    }

    public void setFACEDEFE(String FACEDEFE) {
        this.FACEDEFE = FACEDEFE;
    }

    public String getUSNWYJ_SHOW() {
        return USNWYJ_SHOW;
    }

    public void setUSNWYJ_SHOW(String USNWYJ_SHOW) {
        this.USNWYJ_SHOW = USNWYJ_SHOW;
    }

    public String getUWPJK_SHOW() {
        return UWPJK_SHOW;
    }

    public void setUWPJK_SHOW(String UWPJK_SHOW) {
        this.UWPJK_SHOW = UWPJK_SHOW;
    }

    /**
     * Any int is stored and returned, negatives included; nothing here limits it to a flag range
     * such as 0 or 1.
     */
    public int getSET_ENCODE_H265() {
        return SET_ENCODE_H265;
    }

    public void setSET_ENCODE_H265(int SET_ENCODE_H265) {
        this.SET_ENCODE_H265 = SET_ENCODE_H265;
    }

    public int getSET_LAN_MODE() {
        return SET_LAN_MODE;
    }

    public void setSET_LAN_MODE(int SET_LAN_MODE) {
        this.SET_LAN_MODE = SET_LAN_MODE;
    }

    public String getWIFI_NETWORK() {
        return WIFI_NETWORK;
    }

    public void setWIFI_NETWORK(String WIFI_NETWORK) {
        this.WIFI_NETWORK = WIFI_NETWORK;
    }

    public String getCAMERA_MODEL() {
        return CAMERA_MODEL;
    }

    public void setCAMERA_MODEL(String CAMERA_MODEL) {
        this.CAMERA_MODEL = CAMERA_MODEL;
    }

    public String getFIRMWARE() {
        return FIRMWARE;
    }

    public void setFIRMWARE(String FIRMWARE) {
        this.FIRMWARE = FIRMWARE;
    }

    public String getVER() {
        return VER;
    }

    public void setVER(String VER) {
        this.VER = VER;
    }

    /**
     * The signal value comes back as text, so callers that compare it numerically must parse it
     * first; for example Integer.parseInt on "-60" gives -60, while text that is not a plain
     * integer makes parseInt throw NumberFormatException.
     */
    public String getWIFI_SIGNAL() {
        return WIFI_SIGNAL;
    }

    public void setWIFI_SIGNAL(String WIFI_SIGNAL) {
        this.WIFI_SIGNAL = WIFI_SIGNAL;
    }
}
