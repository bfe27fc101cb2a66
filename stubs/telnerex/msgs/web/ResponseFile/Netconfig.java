package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.Netconfig: only the members the console calls. */
public class Netconfig {
    private Ipinfo ipinfo;
    public Netconfig() { }
    public Ipinfo getIpinfo() { if (ipinfo == null) { ipinfo = new Ipinfo(); } return ipinfo; }
}
