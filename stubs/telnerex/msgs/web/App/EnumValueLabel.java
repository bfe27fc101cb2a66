package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EnumValueLabel: only the members the console calls. */
public class EnumValueLabel {
    public EnumValueLabel() { }
}
