package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.MediaOpt: only the members the console calls. */
public class MediaOpt {
    private AuxcopyOption auxcopyJobOption;
    public MediaOpt() { }
    public AuxcopyOption getAuxcopyJobOption() { if (auxcopyJobOption == null) { auxcopyJobOption = new AuxcopyOption(); } return auxcopyJobOption; }
    public MediaOpt setAuxcopyJobOption(AuxcopyOption auxcopyJobOption) { this.auxcopyJobOption = auxcopyJobOption; return this; }
}
