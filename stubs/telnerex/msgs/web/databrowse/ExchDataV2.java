package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.ExchDataV2: only the members the console calls. */
public class ExchDataV2 {
    private MbxInfo mbxInfo;
    public ExchDataV2() { }
    public MbxInfo getMbxInfo() { if (mbxInfo == null) { mbxInfo = new MbxInfo(); } return mbxInfo; }
}
