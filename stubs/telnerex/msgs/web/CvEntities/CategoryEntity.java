package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.CategoryEntity: only the members the console calls. */
public class CategoryEntity {
    private EntityType _type_;
    private Integer categoryId;
    private String categoryName;
    public CategoryEntity() { }
    public EntityType get_type_() { return _type_; }
    public CategoryEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public Integer getCategoryId() { return categoryId == null ? 0 : categoryId; }
    public String getCategoryName() { return categoryName == null ? "" : categoryName; }
}
