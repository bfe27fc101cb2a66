package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AzureADItemToRestore: only the members the console calls. */
public class AzureADItemToRestore {
    public AzureADItemToRestore() { }
}
